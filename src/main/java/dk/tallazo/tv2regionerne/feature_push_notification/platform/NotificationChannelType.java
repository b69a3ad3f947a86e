package dk.tallazo.tv2regionerne.feature_push_notification.platform;

import dk.tallazo.tv2regionerne.feature_push_notification.R;

import unnamed.AppResources;

/**
 * Channel names are read through AppResources once, when the enum class initializes, and are
 * never re-read afterwards.
 */
public enum NotificationChannelType {
  DEFAULT("default_channel", AppResources.string(R.string.notification_channel_default), 3, false, 0, 16),
  DEFAULT_SILENT("default_channel_silent", AppResources.string(R.string.notification_channel_silent), 3, true, 0, 16),
  /**
   * The breaking-news constants use the five-argument constructor, so priority 1 is stored as
   * given.
   */
  BREAKING_NEWS("breaking_news_channel", AppResources.string(R.string.notification_channel_breaking_news), 4, false, 1),
  BREAKING_NEWS_SILENT("breaking_news_channel_silent", AppResources.string(R.string.notification_channel_breaking_news_silent), 4, true, 1);

  public final int importance;

  public final boolean silent;

  public final int priority;

  public final String channelName;

  public final String channelId;

  /** The support level a channel needs; no channel names one, so every channel is created. */
  public final AppType.MinSdkVersion minSdkVersion = null;

  private NotificationChannelType(String channelId, String channelName, int importance,
      boolean silent, int priority) {
    this.channelId = channelId;
    this.channelName = channelName;
    this.importance = importance;
    this.silent = silent;
    this.priority = priority;
  }

  // Bit 16 of the mask selects the default priority of 0
  private NotificationChannelType(String channelId, String channelName, int importance,
      boolean silent, int priority, int defaultsMask) {
    int defaultPriority;
    // For example, DEFAULT passes priority 0 and mask 16. Since 16 & 16 is nonzero, priority is 0.
    // With mask 0, the passed priority would be kept.
    if((defaultsMask & 16) != 0) {
      defaultPriority = 0;
    }
    else {
      defaultPriority = priority;
    }
    this.channelId = channelId;
    this.channelName = channelName;
    this.importance = importance;
    this.silent = silent;
    this.priority = defaultPriority;
  }
}
