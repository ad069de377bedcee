/*
 * Declares the HitBoxes check with the same request: enabled, bannable, and a ban queued from the
 * fifth violation.
 */
package me.ralrovio.exodus.checks.combat;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class HitBoxes extends Check
{
	public HitBoxes(Main main)
	{
		super("HitBoxes", "HitBoxes", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
