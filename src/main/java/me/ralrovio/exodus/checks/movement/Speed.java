/*
 * Holds three Speed variants, A to C, as static nested checks in a holder that is not a check
 * itself. They differ only in identifier and display name, and each asks for enabled, bannable and
 * a ban at five violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Speed
{
	public static class SpeedA extends Check
	{
		public SpeedA(Main main)
		{
			super("SpeedA", "Speed (Type A)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class SpeedB extends Check
	{
		public SpeedB(Main main)
		{
			super("SpeedB", "Speed (Type B)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class SpeedC extends Check
	{
		public SpeedC(Main main)
		{
			super("SpeedC", "Speed (Type C)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}
}
