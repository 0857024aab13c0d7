/*
 * Sends control commands for one device, named by uuid, to the server's Robot module and passes
 * each outcome to the view. Every implemented command method follows the same steps. It builds a
 * sorted map of module, method, uuid and any command fields, merges the shared request parameters,
 * adds the caller value the view computes from the map so far, then posts. On an accepted reply it
 * reads cmd_id and calls the matching view method, and on failure it hands the error to
 * NetUtils.onError. mqCheckCmdStatus takes a cmd_id and asks for that command's status and result,
 * so a command's outcome comes from a second request. The view must also implement
 * NetUtils.MyHttpLoadView, because the callbacks cast it to that type.
 */
package com.minezo.yonghu.core.aj.presenter;

import com.minezo.yonghu.core.aj.view.IAjDeviceCmdView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.TreeMap;

/**
 * 设备命令  控制管理类
 */
public class AjDeviceCmdCompl extends BasePresenterCompl<IAjDeviceCmdView> implements IAjDeviceCmdPresenter {
    public AjDeviceCmdCompl(IAjDeviceCmdView iView) {
        super(iView);
    }

    @Override
    public void backSparkStep1(String uuid, String temp) {
    }

    @Override
    public void backSparkStep2(String uuid, String cmd_id) {
    }

    @Override
    public void sendSparkStep1(String uuid, String temp) {
    }

    @Override
    public void sendSparkStep2(String uuid, String cmd_id) {
    }


    /**
     * Shows progress, then sends method ignition with mode, target temperature and laser flag, and
     * reports the server's cmd_id through onStartSpark. tempStr is sent exactly as given, with no
     * range or null check here.
     */
    @Override
    public void mqStartSpark(final boolean isLowMode, String tempStr, boolean isOpenLight, final String uuid) {
        //点火指令
        iView.onShowProgress(true, false);
        // A TreeMap iterates its keys in sorted order whatever the insertion order. The caller
        // entry is added only after the shared parameters are merged, so the map onCreateCaller
        // receives already holds them. A key put after that call would not be part of what the
        // view was given.
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "ignition");//方法
        map.put("uuid", uuid);//设备ID
        // For example, isLowMode=true and isOpenLight=true send mode=0 and laser=1, while false
        // and false send mode=1 and laser=0.
        map.put("mode", isLowMode ? "0" : "1");//模式
        map.put("temp", tempStr);//温度
        map.put("laser", isOpenLight ? "1" : "0");//激光
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        // Only when checkStatus accepts the reply is cmd_id read and handed on. A rejected reply
        // gets no further handling in this callback.
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onStartSpark(cmd_id);
                    return;
                }
            }

            // The cast here throws ClassCastException if the view does not implement
            // NetUtils.MyHttpLoadView.
            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * Shows progress and sends method shutdown with only the device id. The cmd_id from an
     * accepted reply goes to onStopSpark.
     */
    @Override
    public void mqStopSpark(String uuid) {
        //关机指令
        iView.onShowProgress(true, false);
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "shutdown");//方法
        map.put("uuid", uuid);//设备ID
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onStopSpark(cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * Sends method reportInfo with the device id. This callback reads only cmd_id from the reply
     * and passes it to onUpdateData.
     */
    @Override
    public void mqUpdateData(final String uuid) {
        //机器上送数据
        iView.onShowProgress(true, false);
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "reportInfo");//方法
        map.put("uuid", uuid);//设备ID

        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onUpdateData(cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * Uses the same fields and the same mode and laser encoding as mqStartSpark, but with method
     * changeModel. The resulting cmd_id is delivered through onUpdateData, the same view method
     * mqUpdateData uses, so both replies arrive at one place in the view.
     */
    @Override
    public void mqChangeMode(boolean isLowMode, String tempStr, boolean isOpenLight, final String uuid) {
        //更改模式
        iView.onShowProgress(true, false);
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "changeModel");//方法
        map.put("uuid", uuid);//设备ID
        map.put("mode", isLowMode ? "0" : "1");//模式
        map.put("temp", tempStr);//温度
        map.put("laser", isOpenLight ? "1" : "0");//激光
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onUpdateData(cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * Shows no progress. isUpDown true sends status "1" and false sends "0". It is declared final
     * so the callback can hand it back to onJtUpDown together with the cmd_id.
     */
    @Override
    public void mqJtUpDown(final boolean isUpDown, final String uuid) {
        //机器移动指令
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "headSet");//方法
        map.put("uuid", uuid);//设备ID
        map.put("status", isUpDown ? "1" : "0");//控制指令
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                // This reply is judged only by getStatus() being 1, without NetUtils.checkStatus.
                // Any other status gets no handling in this callback.
                if (httpInfo.getStatus() == 1) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onJtUpDown(isUpDown, cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }


    /**
     * Shows no progress and sends method headStop with only the device id. An accepted reply's
     * cmd_id goes to onJtUpDownStop.
     */
    @Override
    public void mqJtUpDownStop(final String uuid) {
        //停止机器移动指令
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "headStop");//方法
        map.put("uuid", uuid);//设备ID
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onJtUpDownStop(cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * Shows no progress. safeTemp is sent unchanged in the temp field, and the accepted reply's
     * cmd_id goes to onSetSafeTemp.
     */
    @Override
    public void mqSetSafeTemp(String safeTemp, final String uuid) {
        //设置安全温度
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "temperature");//方法
        map.put("uuid", uuid);//设备ID
        map.put("temp", safeTemp);//安全温度
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onSetSafeTemp(cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }


    /**
     * Shows no progress. nickName is sent as the title field without any empty or length check
     * here, and the reply's cmd_id goes to onChangeName.
     */
    @Override
    public void mqChangeName(String nickName, final String uuid) {
        //更改设备昵称
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "editTitle");//方法
        map.put("uuid", uuid);//设备ID
        map.put("title", nickName);//设备别名
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onChangeName(cmd_id);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * isSet is a string sent unchanged as status, with no conversion from a boolean. Because it is
     * final, the callback returns it to onLaserSet beside the cmd_id, so the view gets the
     * requested state with the command id.
     */
    @Override
    public void mqLaserSet(final String isSet, final String uuid) {
        //设置激光
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "laserSet");//方法
        map.put("uuid", uuid);//设备ID
        map.put("status", isSet);//激光状态
        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }
        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    String cmd_id = BaseModel.json2String(httpInfo.getData(), "cmd_id");
                    iView.onLaserSet(cmd_id, isSet);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }

    /**
     * cmd_id and mqCmd are final so the callback can return them unchanged. mqCmd is never sent to
     * the server and is only echoed back, which lets the view match this answer to the command it
     * issued.
     */
    @Override
    public void mqCheckCmdStatus(final String cmd_id, final String mqCmd, String uuid) {
        //检测mq指令执行状态
        final TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Robot");//模块
        map.put("method", "checkCmdStatus");//方法
        map.put("uuid", uuid);//设备ID
        map.put("cmd_id", cmd_id);//指令ID

        {
            //公用参数
            map.putAll(NetUtils.getPostPublicMapParameter());
        }

        StringBuilder sb_tag = new StringBuilder();
        for (String key : map.keySet()) {
            if (key.equals("caller")) continue;
            sb_tag.append(key).append("=").append(map.get(key)).append("&");
        }

        //生成caller
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpInfo) {
                if (NetUtils.checkStatus(httpInfo, (NetUtils.MyHttpLoadView) iView)) {
                    // status and cmd_result are read as ints and msg as a string. The two echoed
                    // arguments and these three values all go to onMqCheckCmdStatus.
                    int status = BaseModel.json2Int(httpInfo.getData(), "status");
                    int cmd_result = BaseModel.json2Int(httpInfo.getData(), "cmd_result");
                    String msgStr = BaseModel.json2String(httpInfo.getData(), "msg","操作失败");

                    iView.onMqCheckCmdStatus(cmd_id, mqCmd, status, cmd_result,msgStr);
                    return;
                }
            }

            @Override
            public void onFailure(Exception ex, String msg, int code) {
                NetUtils.onError((NetUtils.MyHttpLoadView) iView, ex, msg, code);
            }
        });
    }
}
