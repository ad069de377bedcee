/*
 * Holds two Timer variants, A and B, as static nested checks in a plain holder; each asks for
 * enabled, bannable and a ban at five violations.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Timer
{
	public static class TimerA extends Check
	{
		public TimerA(Main main)
		{
			super("TimerA", "Timer (Type A)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class TimerB extends Check
	{
		public TimerB(Main main)
		{
			super("TimerB", "Timer (Type B)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}
}
