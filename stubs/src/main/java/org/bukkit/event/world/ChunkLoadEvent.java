// Stand-in for the Bukkit API class org.bukkit.event.world.ChunkLoadEvent.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ChunkLoadEvent extends Event {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final Chunk chunk;

  /**
   * Takes no newChunk flag, unlike Bukkit's constructor and isNewChunk.
   */
  public ChunkLoadEvent(Chunk chunk) {
    this.chunk = chunk;
  }

  public Chunk getChunk() { return chunk; }
}
