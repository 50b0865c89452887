/*
 * Resolves an episode id and quality to a Downloadable, failing with StopRequestException.
 */
package com.valvorix.video.background;

public interface ISourceUrlFetcher {

  Downloadable fetchSourceUrl(String episodeId, String quality) throws StopRequestException;
}
