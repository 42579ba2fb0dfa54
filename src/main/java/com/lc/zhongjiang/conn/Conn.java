/*
 * Gathers the server roots, the relative endpoint paths and the success code shared by the request
 * classes. Each request class names its endpoint through HttpInlet with one of these constants, on
 * top of the HttpServer root of its base class. Their parsers compare the response's "code" field
 * against SUCCESS (200) to decide between building a result and returning null.
 */
package com.lc.zhongjiang.conn;

public interface Conn {

    String SERVICE = "http://server.example/api/";
    String PIC_URL = "http://server.example";


    /**
     * 服务协议
     */
    String FUWUXIEYI = "/index/info/service_agreement";

    /**
     * 隐私政策
     */
    String YINSIZHENGCE = "/index/info/privacy";

    /**
     * 分享注册
     */
    String SHARE_APP = "/index/info/share_app";

    /**
     * 会员中心
     */
    String MEMBERSHIP = "/index/info/membership?uid=";

    /**
     * 会员中心分享课程
     */
    String SHARE_COURSE ="/index/info/share_course?course_id=";


    /**
     * 请求成功
     */
    int SUCCESS = 200;


    /**
     * 课程相关信息
     */
    String COURSE_INDEX ="course/index";
    String COURSE_INFO ="course/info";
    /**
     * Endpoint of GetAddLiveWatch, sent as a form POST.
     */
    String ADD_LIVE_WATCH ="course/add_live_watch";
    String LIVE_COURSE ="course/live_course";


    /**
     * 公共接口相关信息
     */
    String COMMON_UPLOAD ="common/upload";

    /**
     * 首页相关信息
     */
    String INDEX ="index/index";

    /**
     * 信息相关
     */
    String INFO_INDEX ="info/index";
    String INFO_VIP_BENEFITS ="info/vip_benefits";

    /**
     * 课程视频相关
     */
    String LESSON_INDEX ="lesson/index";
    String LESSON_UPLOAD_PROGRESS ="lesson/upload_progress";
    String LESSON_IS_COLLECTION ="lesson/is_collection";

    /**
     * 用户相关接口
     */
    String USER_LOGIN ="user/login";
    String USER_SENDMSG ="user/sendmsg";
    String USER_IS_SIGN_IN ="user/is_sign_in";
    String USER_SIGN_IN ="user/sign_in";
    String USER_DO_REGISTER ="user/do_register";
    String USER_VALIDATION_MOBILE ="user/validation_mobile";
    String USER_VALIDATION_NOTE_CODE ="user/validation_note_code";
    String USER_FORGOT_PASSWORD ="user/forgot_password";
    String USER_INFO ="user/info";
    String USER_UPDATE ="user/update";
    String USER_FEEDBACK ="user/feedback";
    String CHANGE_PASSWORD ="user/change_password";
    /**
     * These two are grouped with the user endpoints, but both resolve under course/.
     */
    String COURSE_TYPE ="course/course_type";
    String COURSE_COURSE_COLLECTION ="course/course_collection";

    /**
     * 老师相关
     */
    String TEACHER_INDEX ="teacher/index";
    String TEACHER_INFO ="teacher/info";


    /**
     * 试题相关
     */
    String TOPIC_RECORD ="topic/record";
    String EMPTY_RECORD ="topic/empty_record";
    String DAY_TRAINING ="topic/day_training";
    String MOCK_EXAM ="topic/mock_exam";
    String SIGN_OUT ="topic/sign_out";
    /**
     * Endpoint of GetAnswer, which loads one question with no options selected.
     */
    String TOPIC_ANSWER ="topic/answer";
    String TOPIC_CHAPTER ="topic/chapter";
    String CHAPTER_TEST ="topic/chapter_test";
    String TOPIC_SEARCH ="topic/search";
    String QUESTION_FAVORITES ="topic/question_favorites";
    /**
     * Endpoint of GetAnswerLog, which returns the answers already recorded for a paper.
     */
    String ANSWER_LOG ="topic/answer_log";
    String TOPIC_BANNER ="topic/banner";
    String ERROR_CORRECTION ="topic/error_correction";
    String COLLECTION_DETAIL ="topic/collection_detail";
    String TOPIC_PAPER_TYPE ="topic/paper_type";
    /**
     * Endpoint of GetAttention, which is sent as a GET with no parameters.
     */
    String TOPIC_ATTENTION ="topic/attention";
    String TOPIC_SIMULATE="topic/simulate";
    /**
     * Endpoint of GetAnalysis, which returns a question together with the user's marked answers.
     */
    String TOPIC_ANALYSIS="topic/analysis";
    String TOPIC_E_ANALYSIS="topic/e_analysis";
    String TOPIC_ERROR_BOOK="topic/error_book";
    String TOPIC_PRACTICE="topic/practice";
    String TOPIC_COLLECTION="topic/collection";
    String DELETE_WRONG_QUESTIONS="topic/delete_wrong_questions";
    String ERROR_DETAIL="topic/error_detail";

    /**
     * 搜索相关接口
     */
    String SEARCH_KEYWORD="search/keyword";
    String SEARCH_RECORD="search/record";
    String DELETE_RECORD="search/delete_record";

}
