package cn.ixnoto.youchu.entity.model;

/**
 * Reply of /user/getUserVerify. No field of it is read.
 */
public class GetUserVerifyModel {
}
