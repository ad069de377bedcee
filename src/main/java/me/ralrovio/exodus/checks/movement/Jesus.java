/*
 * Declares the Jesus check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Jesus extends Check
{
	public Jesus(Main main)
	{
		super("Jesus", "Jesus", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
