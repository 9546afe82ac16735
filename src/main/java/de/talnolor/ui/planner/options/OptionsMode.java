package de.talnolor.ui.planner.options;

/**
 * Which options an options screen edits: DEFAULT is the full panel, the others one page each of
 * the multimodal options.
 */
public enum OptionsMode {
    DEFAULT, VIA, ANTI_VIA, PUBLIC_TRANSPORT, WALK, BIKE, CAR
}
