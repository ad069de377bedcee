/*
 * Declares the Spider check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Spider extends Check
{
	public Spider(Main main)
	{
		super("Spider", "Spider", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
