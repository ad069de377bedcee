/*
 * Declares the BlockInteract check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class BlockInteract extends Check
{
	public BlockInteract(Main main)
	{
		super("BlockInteract", "BlockInteract", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
