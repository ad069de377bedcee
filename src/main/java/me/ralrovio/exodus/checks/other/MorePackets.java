/*
 * Declares the MorePackets check, requesting it enabled and bannable, with a ban queued at five
 * violations.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

public class MorePackets extends Check
{
	public MorePackets(Main main)
	{
		super("MorePackets", "MorePackets", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
}
