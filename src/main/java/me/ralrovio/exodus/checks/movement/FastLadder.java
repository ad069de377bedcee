/*
 * Declares the FastLadder check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class FastLadder extends Check
{
	public FastLadder(Main main)
	{
		super("FastLadder", "FastLadder", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
