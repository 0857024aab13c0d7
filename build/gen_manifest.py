#!/usr/bin/env python3
"""Developer tool: rewrites the component list of src/main/AndroidManifest.xml (between the
BEGIN/END markers) with every activity, service and receiver class that is in the build
(first-commit files not in the pom's excludes, and stubs/). Run: python3 build/gen_manifest.py"""
import os, re
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
pom = open("pom.xml").read()
excluded = set(re.findall(r"<exclude>(.*?)</exclude>", pom))
PKG = "com.minezo.yonghu"
classes = {}  # fqn -> (simple super name, imports, package, abstract)
for base in ("src/main/java", "stubs"):
    for r, _, fs in os.walk(base):
        for f in fs:
            if not f.endswith(".java"):
                continue
            path = os.path.join(r, f)
            if base == "src/main/java" and os.path.relpath(path, base) in excluded:
                continue
            src = open(path, encoding="utf-8", errors="replace").read()
            pm = re.search(r"^package\s+([\w.]+);", src, re.M)
            m = re.search(r"^public\s+(abstract\s+)?class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)", src, re.M)
            if not pm or not m:
                continue
            imports = dict((i.split(".")[-1], i) for i in re.findall(r"^import\s+([\w.]+);", src, re.M))
            sup = m.group(3)
            sup = imports.get(sup, sup if "." in sup else pm.group(1) + "." + sup)
            classes[pm.group(1) + "." + m.group(2)] = (sup, bool(m.group(1)))
ROOTS = {"android.app.Activity": "activity", "androidx.appcompat.app.AppCompatActivity": "activity",
         "androidx.fragment.app.FragmentActivity": "activity", "android.app.Service": "service",
         "android.content.BroadcastReceiver": "receiver"}
def kind(c, seen=0):
    if c in ROOTS:
        return ROOTS[c]
    if c in classes and seen < 30:
        return kind(classes[c][0], seen + 1)
    return None
EXTRA = {  # intent filters the code relies on
    "com.minezo.yonghu.core.SplashActivity": '<intent-filter><action android:name="android.intent.action.MAIN" /><category android:name="android.intent.category.LAUNCHER" /></intent-filter>',
}
LINKS = {"core.project.Reservation6Activity": ["reservation"], "core.project.ComboReservationActivity": ["combo"],
         "core.mine.RechargeActivity": ["recharge"], "core.mine.OnlineRecharge2Activity": ["recharge"],
         "core.store.StoreReservationActivity": ["store"], "core.store.StoreOrderDetailActivity": ["store"],
         "core.mall.MallOrderDetailActivity": ["mallorder", "mall"], "core.order.OrderDetailActivity": ["changetime"],
         "core.order.RefundActivity": ["refund"], "core.common.PubWebViewActivity": ["webview"]}
out = []
for c in sorted(classes):
    k = kind(c)
    if not k or classes[c][1] or not (c.startswith(PKG) or c.startswith("com.dorbebex")):
        continue
    short = c[len(PKG):] if c.startswith(PKG + ".") else c
    body = EXTRA.get(c, "")
    hosts = LINKS.get(short[1:], [])
    if hosts:
        body += '<intent-filter><action android:name="android.intent.action.VIEW" /><category android:name="android.intent.category.DEFAULT" /><category android:name="android.intent.category.BROWSABLE" />' + \
            "".join('<data android:scheme="yishengdaojia" android:host="%s" />' % h for h in hosts) + "</intent-filter>"
    exported = ' android:exported="true"' if body or c.endswith(".wxapi.WXPayEntryActivity") else ' android:exported="false"'
    if body:
        out.append('        <%s android:name="%s"%s>\n            %s\n        </%s>' % (k, short, exported, body.replace("><", ">\n            <"), k))
    else:
        out.append('        <%s android:name="%s"%s />' % (k, short, exported))
man = open("src/main/AndroidManifest.xml").read()
man = re.sub(r"(<!-- BEGIN components -->\n).*?\s*<!-- END components -->",
             lambda m: m.group(1) + "".join(o + "\n" for o in out) + "        <!-- END components -->", man, flags=re.S)
open("src/main/AndroidManifest.xml", "w").write(man)
print(len(out), "components")
