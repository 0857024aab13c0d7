package com.minezo.yonghu.core.aj.utils;

/**
 * 设备指令
 * */
public interface AjConfig {

    /**
     * Each code is a two-character hexadecimal command string, so case matters in comparisons:
     * "2d" is not "2D".
     */
    String AJ_WORK_START_SPARK = "20";//点火启动
    String AJ_WORK_STOP_SPARK = "21";//停止点火
    String AJ_WORK_CHANGE_MODE = "22";//模式切换
    String AJ_WORK_SAFE_TEMP = "26";//安全温度
    String AJ_WORK_GET_DATA = "29";//获取数据

    String AJ_WORK_HEAD_UP = "2d";//头部上升
    String AJ_WORK_HEAD_DOWN = "2e";//头部下降
    String AJ_WORK_HEAD_STOP = "2f";//头部停止

    String AJ_WORK_READ_TOTAL = "0c";//读取总次数

    String AJ_WORK_CHANGE_NAME = "08";//修改设备名称

    String AJ_WORK_BACK_SPARK_STEP1 = "06";//回收点火次数第一条指令
    String AJ_WORK_BACK_SPARK_STEP2 = "07";//回收点火次数第二条指令

    String AJ_WORK_CHANGE_LASER_ON = "33";//激光-打开
    String AJ_WORK_CHANGE_LASER_OFF = "34";//激光-关闭

    String AJ_WORK_SEND_SPARK_STEP1 = "04";//下发点火次数第一条指令
    String AJ_WORK_SEND_SPARK_STEP2 = "05";//下发点火次数第二条指令
}
