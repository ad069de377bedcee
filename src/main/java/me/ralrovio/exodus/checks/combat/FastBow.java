/*
 * Declares the FastBow check, asking that it start enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.combat;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class FastBow extends Check
{
	public FastBow(Main main)
	{
		super("FastBow", "FastBow", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
