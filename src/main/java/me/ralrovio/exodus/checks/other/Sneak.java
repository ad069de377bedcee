/*
 * Declares the Sneak check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Sneak extends Check
{
	public Sneak(Main main)
	{
		super("Sneak", "Sneak", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
