/*
 * Forwards each Aria download-task lifecycle callback to the matching package-private method of
 * one DownLoadManager instance. setListener must supply that instance before any callback arrives,
 * because every callback dereferences obj. onTaskFail passes only the task, so the exception is
 * dropped here.
 */
package com.youdao.tools.download;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownLoadManager$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private DownLoadManager obj;

  @Override public void onPre(final DownloadTask task) {
    obj.onPre(task);
  }

  @Override public void onTaskComplete(final DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void onTaskStart(final DownloadTask task) {
    obj.taskStart(task);
  }

  @Override public void onWait(final DownloadTask task) {
    obj.onWait(task);
  }

  @Override public void onTaskCancel(final DownloadTask task) {
    obj.taskCancel(task);
  }

  /**
   * Only the task reaches DownLoadManager; the exception argument goes no further.
   */
  @Override public void onTaskFail(final DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  @Override public void onTaskResume(final DownloadTask task) {
    obj.taskResume(task);
  }

  @Override public void onTaskRunning(final DownloadTask task) {
    obj.running(task);
  }

  @Override public void onTaskStop(final DownloadTask task) {
    obj.taskStop(task);
  }

  /**
   * Casts the argument, so anything that is not a DownLoadManager throws ClassCastException.
   */
  public void setListener(final Object obj) {
    this.obj = (DownLoadManager) obj;
  }
}
