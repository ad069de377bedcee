/*
 * Declares the Regen check, asking for it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.combat;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class Regen extends Check
{
	public Regen(Main main)
	{
		super("Regen", "Regen", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
