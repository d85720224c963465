package com.jalreto.game.engine;

/** Realtime draws the buffer every frame; OnDemand only after a stage, mode or screen change. */
public enum GameRenderMode {
	Realtime, OnDemand
}
