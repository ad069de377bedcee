/*
 * An event listener class with no handlers; its constructor keeps nothing it is given.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;

import org.bukkit.event.Listener;

public class Latency implements Listener
{
	public Latency(Main main)
	{
	}
}
