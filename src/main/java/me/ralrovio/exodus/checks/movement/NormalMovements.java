/*
 * Declares the NormalMovements check, requesting it enabled and bannable, with a ban queued at the
 * fifth violation.
 */
package me.ralrovio.exodus.checks.movement;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class NormalMovements extends Check
{
	public NormalMovements(Main main)
	{
		super("NormalMovements", "NormalMovements", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
