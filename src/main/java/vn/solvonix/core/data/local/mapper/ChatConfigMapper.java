package vn.solvonix.core.data.local.mapper;

import vn.solvonix.core.common.model.ChatSettings;
import vn.solvonix.core.data.local.model.entity.ChatConfigEntity;

/**
 * Copies the chat config fields one to one into chat settings; the argument order must match the
 * ChatSettings constructor.
 */
public class ChatConfigMapper extends BaseMapper<ChatConfigEntity, ChatSettings> {

    public ChatConfigMapper() {
    }

    /**
     * The entity must not be null; every field is read from it.
     */
    public ChatSettings map(ChatConfigEntity entity) {
        // Every argument but appId is a String, so swapping two of them still compiles. Keep this
        // order matched to the constructor's parameters.
        return new ChatSettings(entity.getAppId(),
                entity.getAuthKey(),
                entity.getAuthSecret(),
                entity.getAccountKey(),
                entity.getApiDomain(),
                entity.getChatDomain(),
                entity.getUserLogin(),
                entity.getUserPassword());
    }
}
