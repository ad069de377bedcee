/*
 * Declares the Step check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Step extends Check
{
	public Step(Main main)
	{
		super("Step", "Step", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
