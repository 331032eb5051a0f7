#!/usr/bin/env python3
"""Does the Android build's part that Maven has no plugin for, in generate-sources.

1. Unpacks every AAR that target/aars holds (copied there by maven-dependency-plugin): its
   classes.jar and libs/*.jar go into target/classes, so they are on the compile and test class
   path; its res/ is copied to target/aar-res and rewritten where Debian's aapt (v1) refuses
   aapt2-era forms.
2. Runs aapt over the app's res/ first, then each AAR's: R.java for the app and each library
   package (final ids) into target/generated-sources/r, and the resource apk Robolectric loads.
3. Writes com/android/tools/test_config.properties for Robolectric.
4. Relocates the parcelize compiler plugin, built for kotlin-compiler-embeddable (IntelliJ classes
   under org.jetbrains.kotlin.com.intellij), to the plain names of kotlin-compiler, the compiler
   that kotlin-maven-plugin runs.
"""
import glob, hashlib, os, re, shutil, struct, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_res = os.path.join(base, "src/main/res")
assets = os.path.join(base, "src/main/assets")
aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
os.makedirs(classes, exist_ok=True)


def attr_name(tag):
    m = re.search(r'\bname="([^"]+)"', tag)
    return m.group(1) if m else None


def rewrite_values(text, seen):
    """aapt v1 rejects <id name=…/>, formats given to android: attrs in declare-styleable, an attr
    defined with a format by two libraries, and newer element kinds; these are rewritten to forms
    it reads with the same meaning (the first library's definition of an attr is kept, the others refer to it)."""
    text = re.sub(r"<id name=", "<item type=\"id\" name=", text)
    text = re.sub(r"<(macro|overlayable|staging-public-group)\b.*?</\1>", "", text, flags=re.S)

    def android_attr(m):
        name = attr_name(m.group(1))
        if name and name.startswith("android:"):
            return '<attr name="%s"/>' % name
        return m.group(0)
    text = re.sub(r'(<attr\b[^>]*?)/>', android_attr, text)
    text = re.sub(r'(<attr\b[^>]*?[^/])>.*?</attr>', android_attr, text, flags=re.S)

    def duplicate(m):
        name = attr_name(m.group(1))
        if "format=" not in m.group(1) and not m.group(0).endswith("</attr>"):
            return m.group(0)
        if name in seen:
            return '<attr name="%s"/>' % name
        seen.add(name)
        return m.group(0)
    text = re.sub(r'(<attr\b[^>]*?)/>', duplicate, text)
    return re.sub(r'(<attr\b[^>]*?[^/])>.*?</attr>', duplicate, text, flags=re.S)


stamp = hashlib.sha1("".join(a + str(os.path.getmtime(a)) for a in aars).encode()).hexdigest()
stamp_file = os.path.join(target, "aar-res", ".stamp")
fresh = not os.path.exists(stamp_file) or open(stamp_file).read() != stamp or \
    not os.path.exists(os.path.join(classes, "androidx"))
packages, res_dirs, seen_attrs = [], [], set()
if fresh:
    shutil.rmtree(aar_res, ignore_errors=True)
for aar in aars:
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        pkg = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        has_res = any(n.startswith("res/") and not n.endswith("/") for n in names)
        if has_res:
            packages.append(pkg)
        if not fresh:
            if has_res:
                res_dirs.append(os.path.join(aar_res, name, "res"))
            continue
        for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
            tmp = os.path.join(target, "aar-jar.tmp")
            with open(tmp, "wb") as f:
                f.write(z.read(jar))
            with zipfile.ZipFile(tmp) as j:
                j.extractall(classes, [m for m in j.namelist() if not m.startswith("META-INF/")])
            os.remove(tmp)
        if has_res:
            out = os.path.join(aar_res, name)
            for n in names:
                if n.startswith("res/") and not n.endswith("/"):
                    dest = os.path.join(out, n)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    data = z.read(n)
                    if n.startswith("res/values") and n.endswith(".xml"):
                        data = rewrite_values(data.decode("utf-8"), seen_attrs).encode("utf-8")
                    with open(dest, "wb") as f:
                        f.write(data)
            res_dirs.append(os.path.join(out, "res"))
if fresh:
    os.makedirs(aar_res, exist_ok=True)
    open(stamp_file, "w").write(stamp)

r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", framework, "-J", r_dir, "-F", apk, "-S", app_res,
       "--custom-package", "com.normeria.instock.app"]
for d in res_dirs:
    cmd += ["-S", d]
if packages:
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
if os.path.isdir(assets):
    cmd += ["-A", assets]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.normeria.instock.app\n"
            % (manifest, apk))



def relocate_class(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length].replace(b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/")
            text = text.replace(b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


plugin = os.path.join(target, "plugins", "kotlin-parcelize-compiler-embeddable.jar")
relocated = os.path.join(target, "plugins", "kotlin-parcelize-compiler.jar")
if not os.path.exists(relocated) or os.path.getmtime(relocated) < os.path.getmtime(plugin):
    with zipfile.ZipFile(plugin) as src, zipfile.ZipFile(relocated, "w", zipfile.ZIP_DEFLATED) as dst:
        for entry in src.infolist():
            data = src.read(entry.filename)
            dst.writestr(entry, relocate_class(data) if entry.filename.endswith(".class") else data)
