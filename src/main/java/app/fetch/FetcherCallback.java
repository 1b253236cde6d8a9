package app.fetch;

import com.bumptech.glide.load.DataSource;

import data.Fetcher;
import load.SourceKey;

/**
 * A callback for the results of a {@link Fetcher}.
 */
public interface FetcherCallback {

  /**
   * Called with the data a {@link Fetcher} produced.
   *
   * @param data The fetched data.
   * @param dataSource   The data source the data was loaded from.
   */
  void onDataFetcherReady(SourceKey sourceKey, Object data, Fetcher fetcher,
      DataSource dataSource, SourceKey attemptedKey);

  /**
   * Called when fetching attemptedKey failed with e.
   */
  void onDataFetcherFailed(SourceKey attemptedKey, Exception e,
      Fetcher fetcher, DataSource dataSource);

  void reschedule();
}
