/*
 * Dagger factory for AttachmentOpener, where get and provide each build a new opener through
 * newAttachmentOpener, served from one shared factory instance.
 */
package vn.solvonix.core.feature.chat;

import dagger.internal.Factory;

public final class AttachmentOpenerFactory implements Factory<AttachmentOpener> {
  /**
   * The factory holds no state, so one instance serves every request.
   */
  private static final AttachmentOpenerFactory INSTANCE = new AttachmentOpenerFactory();

  public static AttachmentOpener newAttachmentOpener() {
    return new AttachmentOpener();
  }

  public static AttachmentOpenerFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public AttachmentOpener get() {
    return provide();
  }

  public AttachmentOpener provide() {
    return newAttachmentOpener();
  }
}
