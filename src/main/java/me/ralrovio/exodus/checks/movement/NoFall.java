/*
 * Declares the NoFall check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class NoFall extends Check
{
	public NoFall(Main main)
	{
		super("NoFall", "NoFall", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
