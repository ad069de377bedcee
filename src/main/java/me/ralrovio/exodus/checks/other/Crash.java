/*
 * Declares the Crash check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Crash extends Check
{
	public Crash(Main main)
	{
		super("Crash", "Crash", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
