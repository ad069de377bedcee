/*
 * Declares the Phase check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Phase extends Check
{
	public Phase(Main main)
	{
		super("Phase", "Phase", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
