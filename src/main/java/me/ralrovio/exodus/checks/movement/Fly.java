/*
 * Holds two Fly variants, A and B, nested in a holder class; each asks to be enabled and bannable,
 * with a ban at five violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Fly
{
	public static class FlyA extends Check
	{
		public FlyA(Main main)
		{
			super("FlyA", "Fly (Type A)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class FlyB extends Check
	{
		public FlyB(Main main)
		{
			super("FlyB", "Fly (Type B)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}
}
