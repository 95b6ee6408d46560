package vn.solvonix.core.feature.chat;

/**
 * Hands out a new AttachmentOpener on every provide call; only the factory itself is shared.
 */
public final class AttachmentOpenerFactory implements a.a.b_2<AttachmentOpener> {
  private static final AttachmentOpenerFactory INSTANCE = new AttachmentOpenerFactory();

  public static AttachmentOpener newAttachmentOpener() {
    return new AttachmentOpener();
  }

  public static AttachmentOpenerFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a() {
    return provide();
  }

  public AttachmentOpener provide() {
    return newAttachmentOpener();
  }
}
