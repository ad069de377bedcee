/*
 * Holds two Ascension variants, A and B, as static nested checks in a plain holder. Each asks for
 * enabled, bannable and a ban queued at five violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Ascension
{
	public static class AscensionA extends Check
	{
		public AscensionA(Main main)
		{
			super("AscensionA", "Ascension (Type A)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class AscensionB extends Check
	{
		public AscensionB(Main main)
		{
			super("AscensionB", "Ascension (Type B)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}
}
