// Part of the cloud API stand-in: its reference data (see the class comment).
package standin.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stands in for the reference data the cloud API serves (device types, functions, FX lists,
 * countries, help articles, newest versions of the app and of the lights'
 * Bluetooth module, diagram templates and props, the privacy and user agreement pages). A small
 * plain set, in the field names the app's beans read; tests change it through ApiServer.get().seed.
 */
final class Seed {

    private Seed() {
    }

    static JsonObject create() {
        return JsonParser.parseString(JSON).getAsJsonObject();
    }

    private static final String JSON = """
        {
          "country": "CN",
          "typeTree": [
            {"typeName": "RGB LED", "list": [{"typeName": "RM75"}]},
            {"typeName": "Bi-color LED", "list": [{"typeName": "120B"}, {"typeName": "220B"}]},
            {"typeName": "Daylight LED", "list": [{"typeName": "120D"}, {"typeName": "220D"}]}
          ],
          "typeLevels": [
            {"id": "1466277298352181250", "typeName": "补光灯", "englishName": "Lights", "traditionalName": "補光燈",
             "typeLeve": 1, "typeState": 0,
             "levelGradeList": [
               {"id": "11", "modelName": "RM75", "modelState": 0, "modelTypeName": "RGB LED",
                "iconImg": "seed/rm75.png", "bgImg": "seed/rm75_bg.png", "startImg": "", "endImg": ""},
               {"id": "12", "modelName": "120B", "modelState": 0, "modelTypeName": "Bi-color LED",
                "iconImg": "seed/120b.png", "bgImg": "seed/120b_bg.png", "startImg": "", "endImg": ""},
               {"id": "13", "modelName": "120D", "modelState": 0, "modelTypeName": "Daylight LED",
                "iconImg": "seed/120d.png", "bgImg": "seed/120d_bg.png", "startImg": "", "endImg": ""}
             ]}
          ],
          "functions": {
            "RM75": [
              {"id": "1470607421541699586", "functionName": "CCT", "functionState": 0, "isChange": 0, "changeStart": "2700", "changeEnd": "6500", "typeName": "RM75"},
              {"id": "1470607644263436290", "functionName": "HSI", "functionState": 0, "isChange": 0, "typeName": "RM75"},
              {"id": "1470607757593530370", "functionName": "RGBW", "functionState": 0, "isChange": 0, "typeName": "RM75"},
              {"id": "1470607879480004609", "functionName": "FX", "functionState": 0, "isChange": 0, "typeName": "RM75"}
            ],
            "120B": [
              {"id": "1466327952177332226", "functionName": "CCT", "functionState": 0, "isChange": 0, "changeStart": "2700", "changeEnd": "6500", "typeName": "120B"},
              {"id": "1466328104858386433", "functionName": "FX", "functionState": 0, "isChange": 0, "typeName": "120B"}
            ],
            "220B": [
              {"id": "1466328220998664193", "functionName": "CCT", "functionState": 0, "isChange": 0, "changeStart": "2700", "changeEnd": "6500", "typeName": "220B"},
              {"id": "1466328331891867649", "functionName": "FX", "functionState": 0, "isChange": 0, "typeName": "220B"}
            ],
            "120D": [
              {"id": "1470609660637335553", "functionName": "INT", "functionState": 0, "isChange": 0, "typeName": "120D"},
              {"id": "1470609778295951361", "functionName": "FX", "functionState": 0, "isChange": 0, "typeName": "120D"}
            ],
            "220D": [
              {"id": "1470609977487642625", "functionName": "INT", "functionState": 0, "isChange": 0, "typeName": "220D"},
              {"id": "1470610052729262082", "functionName": "FX", "functionState": 0, "isChange": 0, "typeName": "220D"}
            ]
          },
          "lamps": {
            "RM75": {"fxColorType": 0, "fxShadeType": 0, "numericalStart": 2700, "numericalEnd": 6600,
              "apiGroupLamplListVos": [
                {"id": "1466329456985124865", "lampName": "三原色", "englishName": "RGB", "traditionalName": "三原色", "lampState": 0, "directive": 1, "adminComFileInfosVo": []},
                {"id": "1466329579853066242", "lampName": "狗仔队", "englishName": "Paparazzi", "traditionalName": "狗仔隊", "lampState": 0, "directive": 2, "adminComFileInfosVo": []},
                {"id": "1466331427641110530", "lampName": "蜡烛", "englishName": "Candle", "traditionalName": "蠟燭", "lampState": 0, "directive": 7, "adminComFileInfosVo": []}
              ]},
            "120B": {"fxColorType": 1, "fxShadeType": 1, "numericalStart": 2700, "numericalEnd": 6500,
              "apiGroupLamplListVos": [
                {"id": "1466653834784501762", "lampName": "闪烁", "englishName": "Flash", "traditionalName": "閃爍", "lampState": 0, "directive": 1, "adminComFileInfosVo": []},
                {"id": "1466656134080983041", "lampName": "呼吸", "englishName": "Breath", "traditionalName": "呼吸", "lampState": 0, "directive": 10, "adminComFileInfosVo": []}
              ]},
            "220B": {"fxColorType": 1, "fxShadeType": 1, "numericalStart": 2700, "numericalEnd": 6500,
              "apiGroupLamplListVos": [
                {"id": "1466653834784501762", "lampName": "闪烁", "englishName": "Flash", "traditionalName": "閃爍", "lampState": 0, "directive": 1, "adminComFileInfosVo": []},
                {"id": "1466656134080983041", "lampName": "呼吸", "englishName": "Breath", "traditionalName": "呼吸", "lampState": 0, "directive": 10, "adminComFileInfosVo": []}
              ]},
            "120D": {"fxColorType": 0, "fxShadeType": 1, "numericalStart": 2500, "numericalEnd": 7200,
              "apiGroupLamplListVos": [
                {"id": "1466653834784501762", "lampName": "闪烁", "englishName": "Flash", "traditionalName": "閃爍", "lampState": 0, "directive": 1, "adminComFileInfosVo": []},
                {"id": "1466656134080983041", "lampName": "呼吸", "englishName": "Breath", "traditionalName": "呼吸", "lampState": 0, "directive": 10, "adminComFileInfosVo": []}
              ]},
            "220D": {"fxColorType": 0, "fxShadeType": 1, "numericalStart": 2500, "numericalEnd": 7200,
              "apiGroupLamplListVos": [
                {"id": "1466653834784501762", "lampName": "闪烁", "englishName": "Flash", "traditionalName": "閃爍", "lampState": 0, "directive": 1, "adminComFileInfosVo": []},
                {"id": "1466656134080983041", "lampName": "呼吸", "englishName": "Breath", "traditionalName": "呼吸", "lampState": 0, "directive": 10, "adminComFileInfosVo": []}
              ]}
          },
          "powerFunctions": {},
          "models3d": {},
          "documents": {},
          "lightModes": {},
          "countries": [
            {"id": "1", "nameCn": "中国", "nameEn": "China", "nameTc": "中國"},
            {"id": "2", "nameCn": "美国", "nameEn": "United States", "nameTc": "美國"},
            {"id": "3", "nameCn": "英国", "nameEn": "United Kingdom", "nameTc": "英國"},
            {"id": "4", "nameCn": "德国", "nameEn": "Germany", "nameTc": "德國"},
            {"id": "5", "nameCn": "日本", "nameEn": "Japan", "nameTc": "日本"}
          ],
          "problemClasses": [
            {"id": "1", "titleOne": "连接问题", "title": "連接問題", "titleTwo": "Connection", "adminComFileInfosVo": []},
            {"id": "2", "titleOne": "灯光控制", "title": "燈光控制", "titleTwo": "Light control", "adminComFileInfosVo": []}
          ],
          "problems": [
            {"id": "101", "classId": "1", "problemType": 0,
             "titleOne": "搜索不到灯具怎么办", "title": "搜索不到燈具怎麼辦", "titleTwo": "The app finds no light",
             "contentInfoOne": "请打开蓝牙并靠近灯具。", "contentInfo": "請打開藍牙並靠近燈具。", "contentInfoTwo": "Turn Bluetooth on and move closer to the light."},
            {"id": "102", "classId": "1", "problemType": 0,
             "titleOne": "如何重置灯具", "title": "如何重置燈具", "titleTwo": "How to reset a light",
             "contentInfoOne": "长按电源键五秒。", "contentInfo": "長按電源鍵五秒。", "contentInfoTwo": "Hold the power key for five seconds."},
            {"id": "201", "classId": "2", "problemType": 0,
             "titleOne": "如何保存预设", "title": "如何保存預設", "titleTwo": "How to save a preset",
             "contentInfoOne": "在调光页点击保存。", "contentInfo": "在調光頁點擊保存。", "contentInfoTwo": "Tap save on the light page."}
          ],
          "versions": [
            {"appType": 0, "versionNumber": "", "versionCode": "1", "versionName": "1.0.0", "apkWrap": "", "pkgName": "com.fenlerix.bluetoothled",
             "fileSize": 0, "createTime": 1700000000000, "perfectBug": "", "perfectBugOne": "", "perfectBugTow": ""},
            {"appType": 5, "versionNumber": "", "versionCode": "V301", "versionName": "V301", "apkWrap": "", "pkgName": "",
             "fileSize": 0, "createTime": 1700000000000, "perfectBug": "", "perfectBugOne": "", "perfectBugTow": ""}
          ],
          "diagramTemplates": [],
          "diagramProps": [
            {"propNameCn": "灯具", "propNameEn": "Lights", "propNameTw": "燈具",
             "folders": [{"id": "31", "propNameCn": "常用", "propNameEn": "Common", "propNameTw": "常用"}],
             "props": [
               {"id": "311", "pid": "31", "propImg": "seed/prop_light.png", "propListImg": "seed/prop_light_s.png", "propLevel": 2,
                "propNameCn": "平板灯", "propNameEn": "Panel light", "propNameTw": "平板燈", "propState": 0, "propType": 0, "delFlag": 0}
             ]}
          ],
          "files": {
            "HL/chinese.html": "<h2>隐私政策</h2><p>本应用仅在本机保存灯光与场景数据。</p>",
            "HL/chineseCharacter.html": "<h2>隱私政策</h2><p>本應用僅在本機保存燈光與場景數據。</p>",
            "HL/english.html": "<h2>Privacy policy</h2><p>The app keeps light and scene data on this device.</p>",
            "/pages/chinese.html": "<h2>隐私政策</h2><p>本应用仅在本机保存灯光与场景数据。</p>",
            "/pages/chineseCharacter.html": "<h2>隱私政策</h2><p>本應用僅在本機保存燈光與場景數據。</p>",
            "/pages/english.html": "<h2>Privacy policy</h2><p>The app keeps light and scene data on this device.</p>",
            "HL/UserAgreementChinese.html": "<h2>User agreement</h2><p>The terms under which the app and its lights are used.</p>",
            "HL/UserAgreementChineseCharacter.html": "<h2>User agreement</h2><p>The terms under which the app and its lights are used.</p>",
            "HL/UserAgreementEnglish.html": "<h2>User agreement</h2><p>The terms under which the app and its lights are used.</p>"
          }
        }
        """;
}
