/*
 * Declares the Clip check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Clip extends Check
{
	public Clip(Main main)
	{
		super("Clip", "Clip", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
