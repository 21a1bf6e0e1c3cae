#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Maven puts no AAR on a class path, so each AAR copied by maven-dependency-plugin is unpacked
here: its classes.jar (and libs/*.jar) go into target/classes, or target/test-classes for AARs
that only the tests use. Debian's aapt then links the app's res/ with the AARs' res/ against
framework-res.apk, writes R.java for the app and each library package, and a resource apk that
Robolectric reads through com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1], sys.argv[2], sys.argv[3]
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")


def extract_jar(data, into):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith(".class") or (not name.endswith("/") and not name.startswith("META-INF/")):
                jar.extract(name, into)


def unpack(aar, into_classes):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if os.path.isdir(out):
        return out
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            extract_jar(jar, into_classes)
    fix_res(os.path.join(out, "res"))
    return out


def fix_res(res):
    """aapt 1 rejects some aapt2 syntax found in AARs."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = text
        if "/values" in path:
            fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", fixed)
            fixed = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", fixed)
        else:
            fixed = re.sub(r'"@id/', '"@+id/', fixed)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def package_of(aar_dir):
    with open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


main_aars = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
main_names = {os.path.basename(a) for a in main_aars}
dirs = [unpack(a, classes) for a in main_aars]
for aar in sorted(glob.glob(os.path.join(target, "aars", "test", "*.aar"))):
    if os.path.basename(aar) not in main_names:
        unpack(aar, test_classes)

packages = sorted({package_of(d) for d in dirs} | {"com.obdafen.circleprogressbar"})
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
       "-J", gen, "-F", apk, "--extra-packages", ":".join(packages),
       "-S", os.path.join(base, "src", "main", "res")]
for d in dirs:
    if os.path.isdir(os.path.join(d, "res")):
        cmd += ["-S", os.path.join(d, "res")]
subprocess.run(cmd, check=True)

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.jalleno.www\n"
            % (manifest, apk))
