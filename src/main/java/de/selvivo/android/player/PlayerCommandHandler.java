/*
 * A single-method interface whose implementations receive a PlayerState through handle.
 */
package de.selvivo.android.player;

public interface PlayerCommandHandler {
  void handle(PlayerState state);
}
