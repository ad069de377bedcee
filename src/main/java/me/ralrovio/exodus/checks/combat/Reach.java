/*
 * Holds three Reach variants, A to C, as static nested checks in a holder that is not a check
 * itself. They differ only in identifier and display name, and each asks for enabled, bannable and
 * a ban at five violations.
 */
package me.ralrovio.exodus.checks.combat;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Reach
{
	public static class ReachA extends Check
	{
		public ReachA(Main main)
		{
			super("ReachA", "Reach (Type A)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class ReachB extends Check
	{
		public ReachB(Main main)
		{
			super("ReachB", "Reach (Type B)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class ReachC extends Check
	{
		public ReachC(Main main)
		{
			super("ReachC", "Reach (Type C)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}
}
