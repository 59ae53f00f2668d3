package h0;

/**
 * 行程阶段状态信息
 *
 */
public class StageStatus {

    //司机接驾阶段
    public final static int STAGE_PICKUP = 3;

    //行驶途中阶段
    public final static int STAGE_ON_TRIP = 4;

    /**
     * 当前阶段
     */
    public int stage;

    /**
     * 道路名称
     */
    public String name;

    /**
     * 道路/路线 分段渲染状态
     */
    public int state;



    /**
     * STAGE_PICKUP here is 3, unlike TripStageInfo's 1; state stays 0 unless set.
     */
    public StageStatus() {
        name = "";
        stage = STAGE_PICKUP;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return this.stage;
    }

    /**
     * 构造函数，构造行程状态信息
     * @param name 道路/路线名称
     * @param state 道路分段渲染状态
     * @param stage 行程阶段
     */
    public StageStatus(String name, int state, int stage) {
        // Arguments are stored as given; name may end up null, unlike the no-argument constructor,
        // which sets it to an empty string.
        this.name = name;
        this.state = state;
        this.stage = stage;
    }

    /**
     * 获取路线名称()。
     * @return 路线名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置路线名称
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取路线分段渲染状态
     * @return 路线分段渲染状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置路线分段渲染状态
     * @param state    路线分段渲染状态
     */
    public void setState(int state) {
        this.state = state;
    }
}
