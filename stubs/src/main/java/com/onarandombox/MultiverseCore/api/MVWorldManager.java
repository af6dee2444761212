// Stand-in for Multiverse-Core's interface com.onarandombox.MultiverseCore.api.MVWorldManager.
package com.onarandombox.MultiverseCore.api;

public interface MVWorldManager {
  boolean isMVWorld(String name);
}
