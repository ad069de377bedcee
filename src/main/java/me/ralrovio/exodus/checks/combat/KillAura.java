/*
 * Holds six KillAura variants, A to F, as static nested checks inside a plain holder class that is
 * not itself a check. Each is built on its own from the plugin and asks for identical settings:
 * enabled, bannable, and a ban queued once its violation count reaches five.
 */
package me.ralrovio.exodus.checks.combat;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class KillAura
{
	public static class KillAuraA extends Check
	{
		public KillAuraA(Main main)
		{
			// The first string is the identifier that config keys use under checks.; the second is
			// the name printed in alerts, with the type letter in brackets.
			super("KillAuraA", "KillAura (Type A)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class KillAuraB extends Check
	{
		public KillAuraB(Main main)
		{
			super("KillAuraB", "KillAura (Type B)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class KillAuraC extends Check
	{
		public KillAuraC(Main main)
		{
			super("KillAuraC", "KillAura (Type C)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class KillAuraD extends Check
	{
		public KillAuraD(Main main)
		{
			super("KillAuraD", "KillAura (Type D)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class KillAuraE extends Check
	{
		public KillAuraE(Main main)
		{
			super("KillAuraE", "KillAura (Type E)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}

	public static class KillAuraF extends Check
	{
		public KillAuraF(Main main)
		{
			super("KillAuraF", "KillAura (Type F)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(5);
		}
	}
}
