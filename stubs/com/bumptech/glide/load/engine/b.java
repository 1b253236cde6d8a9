package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's EngineJob under the shrunk name the code uses (Glide 4.16.0 is served, but
 * EngineJob is package-private there): an image load job.
 */
public class b {
}
