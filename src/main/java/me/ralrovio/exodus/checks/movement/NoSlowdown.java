/*
 * Declares the NoSlowdown check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class NoSlowdown extends Check
{
	public NoSlowdown(Main main)
	{
		super("NoSlowdown", "NoSlowdown", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
