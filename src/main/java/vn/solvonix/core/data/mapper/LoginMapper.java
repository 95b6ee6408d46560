package vn.solvonix.core.data.mapper;

import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.core.data.model.LoginResponse;

/**
 * Spreads the login payload over the holder's doctor, chat account and API session parts.
 */
public class LoginMapper extends BaseMapper<LoginResponse, ModelHolder> {

    LoginMapper() {
    }

    @Override
    public ModelHolder map(LoginResponse response) {
        ModelHolder holder = new ModelHolder();

        final LoginResponse.LoginData data = response.getData();
        // With no data block the holder comes back with its default parts untouched.
        if (data == null) return holder;

        final LoginResponse.DoctorInfo doctorInfo = data.getUser();
        if (doctorInfo != null) {
            holder.getDetail().setName(doctorInfo.getName());
            holder.getDetail().setHospital(doctorInfo.getHospital());
            holder.getDetail().setPosition(doctorInfo.getPosition());
            holder.getDetail().setPriceCall(doctorInfo.getPriceCall());
            holder.getDetail().setPriceChat(doctorInfo.getPriceChat());
            holder.getDetail().setVoteCount(doctorInfo.getVote());
            holder.getDetail().setRating(doctorInfo.getRate());
            holder.getDetail().setBalance(doctorInfo.getMoney());
            holder.getDetail().setStatus(doctorInfo.getStatus());
            // The image link is set first so that a non-empty avatar can replace it; an empty
            // avatar leaves the image link in place.
            holder.getDetail().setAvatarUrl(doctorInfo.getImageLink());
            // An empty telephone keeps whatever the holder already had rather than clearing it.
            if (!StringUtils.isEmpty(doctorInfo.getTelephone())) {
                holder.getDetail().setTelephone(doctorInfo.getTelephone());
            }
            if (!StringUtils.isEmpty(doctorInfo.getAvatar())) {
                holder.getDetail().setAvatarUrl(doctorInfo.getAvatar());
            }
        }

        final LoginResponse.Credentials credentials = data.getAccountQuick();
        // Each block is mapped only if present, so a partial payload fills only the parts it
        // carries.
        if (credentials != null) {
            holder.getChatAccount().setUsername(credentials.getUsername());
            holder.getChatAccount().setPassword(credentials.getPassword());
        }

        final LoginResponse.TokenInfo tokenInfo = data.getSession();
        if (tokenInfo != null) {
            holder.getApiSession().setTokenType(tokenInfo.getTokenType());
            holder.getApiSession().setExpiresIn(tokenInfo.getExpiresIn());
            holder.getApiSession().setAccessToken(tokenInfo.getAccessToken());
            holder.getApiSession().setRefreshToken(tokenInfo.getRefreshToken());
        }

        return holder;
    }
}
