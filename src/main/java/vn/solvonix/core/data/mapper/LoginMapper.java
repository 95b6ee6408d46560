/*
 * Builds a ModelHolder from a LoginResponse; each of the three payload sections is copied only
 * when present, so an absent section leaves the matching part of the holder untouched.
 */
package vn.solvonix.core.data.mapper;

import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.common.util.StringUtils;
import vn.solvonix.core.data.model.LoginResponse;

/**
 * Spreads the login payload over the holder's doctor, chat account and API session parts.
 */
public class LoginMapper extends BaseMapper<LoginResponse, ModelHolder> {

    /**
     * Package-private, so code outside this package obtains instances through LoginMapperProvider.
     */
    LoginMapper() {
    }

    @Override
    public ModelHolder map(LoginResponse response) {
        ModelHolder holder = new ModelHolder();

        final LoginResponse.LoginData data = response.getData();
        // With no data a new, unfilled holder is returned rather than null.
        if (data == null) return holder;

        final LoginResponse.DoctorInfo doctorInfo = data.getUser();
        if (doctorInfo != null) {
            holder.getDoctor().setName(doctorInfo.getName());
            holder.getDoctor().setHospital(doctorInfo.getHospital());
            holder.getDoctor().setPosition(doctorInfo.getPosition());
            holder.getDoctor().setPriceCall(doctorInfo.getPriceCall());
            holder.getDoctor().setPriceChat(doctorInfo.getPriceChat());
            // Field names differ between the two sides: vote feeds the vote count, rate the rating
            // and money the balance.
            holder.getDoctor().setVoteCount(doctorInfo.getVote());
            holder.getDoctor().setRating(doctorInfo.getRate());
            holder.getDoctor().setBalance(doctorInfo.getMoney());
            holder.getDoctor().setStatus(doctorInfo.getStatus());
            holder.getDoctor().setAvatarUrl(doctorInfo.getImageLink());
            // Telephone is copied only when non-empty, so an empty value never overwrites the
            // holder's telephone.
            if (!StringUtils.isEmpty(doctorInfo.getTelephone())) {
                holder.getDoctor().setTelephone(doctorInfo.getTelephone());
            }
            // Avatar wins over image_link: the image link is set first and replaced here when
            // avatar is non-empty, e.g. image_link "a" with avatar "b" leaves "b".
            if (!StringUtils.isEmpty(doctorInfo.getAvatar())) {
                holder.getDoctor().setAvatarUrl(doctorInfo.getAvatar());
            }
        }

        final LoginResponse.Credentials credentials = data.getAccountQuick();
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
