#!/usr/bin/env python3
"""Build step: unpacks the AARs, puts their classes on the class path and makes R with
Debian's aapt, after rewriting the newer resource syntax that this aapt cannot read."""
import glob, os, re, shutil, subprocess, sys, zipfile

aar_files, classes, r_dir, framework, out_apk = sys.argv[1:6]
res_args, packages = [], []
macros = {}
for aar in glob.glob(os.path.join(aar_files, "*.aar")):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n.startswith("res/values") and n.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode("utf-8")):
                    macros[m.group(1)] = m.group(2).strip()
def expand(text):
    while "@macro/" in text:
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    return text
for aar in sorted(glob.glob(os.path.join(aar_files, "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for jar in jars:
            with zipfile.ZipFile(z.open(jar)) as j:
                for entry in j.namelist():
                    if entry.endswith(".class"):
                        j.extract(entry, classes)
        res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not res:
            continue
        packages.append(re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode())
        target = os.path.join(os.path.dirname(aar_files), "res", name)
        shutil.rmtree(target, ignore_errors=True)
        for n in res:
            level = re.search(r"-v(\d+)/", n)
            if level and int(level.group(1)) > 29:
                continue  # newer than the framework resources that aapt links against
            data = z.read(n)
            if n.endswith(".xml"):
                text = expand(data.decode("utf-8"))
                if "/layout" in n:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            if "/values" in n and n.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r"<id\b", '<item type="id"', text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
                text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
                def dedupe(m):
                    seen = set()
                    def keep(a):
                        if a.group(1) in seen:
                            return ""
                        seen.add(a.group(1))
                        return a.group(0)
                    return re.sub(r'<attr\b[^>]*?name="(android:[^"]+)"[^>]*/>', keep, m.group(0))
                text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
                text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)
                text = text.replace('<attr name="android:lStar"/>', "")  # API 31, put back into R below
                data = text.encode("utf-8")
            path = os.path.join(target, n[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
        res_args += ["-S", target]

os.makedirs(r_dir, exist_ok=True)
subprocess.check_call(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                       "-J", r_dir, "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"] + res_args
                      + ["--extra-packages", ":".join(packages), "-I", framework, "-F", out_apk])

L_STAR = 0x01010647  # android.R.attr.lStar (API 31), which framework-res 29 lacks
for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
    text = open(path).read()
    m = re.search(r"(public static final int\[\] ColorStateListItem = \{)([^}]*)\}", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        continue
    ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    pos = sum(1 for v in ids if v < L_STAR)
    ids.insert(pos, L_STAR)
    text = text[:m.start()] + m.group(1) + "\n" + ", ".join("0x%08x" % v for v in ids) + "\n}" + text[m.end():]
    text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);",
                  lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ";", text)
    text = text.replace("public static final int[] ColorStateListItem =",
                        "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem =" % pos)
    open(path, "w").write(text)
