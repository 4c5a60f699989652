package app.storage.dao;

import com.alvira.datingapp.storage.model.Notification;

import java.util.List;

/**
 * Contract for queuing notifications; get returns a raw, untyped List, newest first.
 */
public interface NotificationQueue {
  void insert(Notification notification);
  List get();
}
