#!/usr/bin/env python3
"""Resource step of the build: compiles src/main/res and every unpacked AAR's res (libs/target/aar/*/res) with Debian's aapt2
and links them in one table against Debian's framework-res.apk; the app's R and every library's R share the ids
- Library res that this aapt2 (Android 10 era) rejects is mended in a copy under app/target/res-libs, never in place:
  <macro>s are inlined, folders for API levels above the framework's are dropped, and uses of framework attributes or
  resources the framework lacks are removed.
- Ids listed in tools/stable-ids/*.txt keep their values (--stable-ids).
Writes app/target/resources.apk (what Robolectric loads), R.java for every package into app/target/generated-sources/r,
and com/android/tools/test_config.properties into app/target/generated-test-resources.
Usage: link_resources.py [project root]"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
FRAMEWORK_API = 29
T = os.path.join(ROOT, 'app', 'target')
APP_RES = [os.environ.get('APP_RES') or os.path.join(ROOT, 'src', 'main', 'res')]
MANIFEST = os.environ.get('APP_MANIFEST') or os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
# library packages whose sources (and resources) are in this tree, with no R.txt: their R is the whole table
IN_TREE_LIBRARIES = ('com.synelix.commonlib', 'com.synelix.mbid.loginsdk', 'com.moloco.sdk',
                     'com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer', 'jp.fluct.fluctsdk')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt2 failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def framework_names():
    names = {}
    for line in run(['aapt2', 'dump', 'resources', FRAMEWORK]).splitlines():
        m = re.match(r'\s+resource 0x\w+ (\w+)/(\S+)', line)
        if m:
            names.setdefault(m.group(1), set()).add(m.group(2))
    return names


def mend(src, dst, fw, styles):
    """Copies one library's res to dst, mended for this aapt2."""
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()

    def known(m):
        kind, name = m.group(1), m.group(2)
        return name in fw.get(kind, ())

    for folder in sorted(os.listdir(src)):
        v = re.search(r'-v(\d+)(?:-|$)', folder)
        if v and int(v.group(1)) > FRAMEWORK_API:
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            # framework attributes and resources newer than the framework
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in fw['attr'] else '', text)
            text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>',
                          lambda m: m.group(0) if m.group(1) in fw['attr'] else '', text)
            text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
            text = re.sub(r'\s+android:(\w+)="[^"]*"',
                          lambda m: m.group(0) if m.group(1) in fw['attr'] else '', text)
            text = re.sub(r'\s*<item[^>]*>\s*@android:(\w+)/(\w+)\s*</item>',
                          lambda m: m.group(0) if known(m) else '', text)
            # a dotted name whose implied parent no library defines any more
            text = re.sub(r'<style name="([\w.]+)\.\w+"(?![^>]*parent=)',
                          lambda m: m.group(0) if m.group(1) in styles else m.group(0) + ' parent=""', text)
            open(d, 'w', encoding='utf-8').write(text)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def main():
    fw = framework_names()
    libs = sorted(glob.glob(os.path.join(ROOT, 'libs', 'target', 'aar', '*')))
    if not libs:
        sys.exit('libs/target/aar is empty: build the libs module first')
    flat = os.path.join(T, 'res-flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    packages, inputs = [], []
    styles = set()
    for f in glob.glob(os.path.join(ROOT, 'libs', 'target', 'aar', '*', 'res', 'values*', '*.xml')):
        styles.update(re.findall(r'<style name="([\w.]+)"', open(f, encoding='utf-8').read()))
    for lib in libs:
        name = os.path.basename(lib)
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        pkg = package_of(manifest) if os.path.exists(manifest) else None
        r_txt = os.path.join(lib, 'R.txt')
        if pkg and pkg not in dict(packages) and os.path.exists(r_txt) and os.path.getsize(r_txt):
            packages.append((pkg, r_txt))
        res = os.path.join(lib, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        fixed = os.path.join(T, 'res-libs', name)
        mend(res, fixed, fw, styles)
        out = os.path.join(flat, name + '.zip')
        run(['aapt2', 'compile', '--dir', fixed, '-o', out])
        inputs += ['-R', out]
    packages += [(pkg, None) for pkg in IN_TREE_LIBRARIES]
    for i, res in enumerate(d for d in APP_RES if os.path.isdir(d)):
        out = os.path.join(flat, 'app%d.zip' % i)
        run(['aapt2', 'compile', '--dir', res, '-o', out])
        inputs += ['-R', out]
    ids = os.path.join(T, 'stable-ids.txt')
    with open(ids, 'w') as o:
        for f in sorted(glob.glob(os.path.join(ROOT, 'tools', 'stable-ids', '*.txt'))):
            o.write(open(f).read().rstrip('\n') + '\n')
    java = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(java, ignore_errors=True)
    os.makedirs(java)
    apk = os.path.join(T, 'resources.apk')
    symbols = os.path.join(T, 'R.txt')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', MANIFEST, '-o', apk, '--java', java,
           '--auto-add-overlay', '--no-version-vectors', '--non-final-ids', '--stable-ids', ids, '--warn-manifest-validation',
           '--output-text-symbols', symbols] + inputs
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    run(cmd)
    # Each library's R holds the symbols of its own R.txt, with the values of the one table (as Android's build does);
    # the in-tree libraries, which have no R.txt, get the whole table.
    table = {}
    for line in open(symbols, encoding='utf-8'):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        table[(typ, name)] = (kind, value)
    for pkg, r_txt in packages:
        wanted = [tuple(l.split(' ', 3)[1:3]) for l in open(r_txt, encoding='utf-8')] if r_txt else list(table)
        classes = {}
        for typ, name in wanted:
            # an index into a styleable for a framework attribute newer than the framework (android:lStar) reads the
            # library's own attribute of that name
            twin = (typ, name.replace('_android_', '_', 1))
            if (typ, name) in table or typ == 'styleable' and twin in table:
                kind, value = table.get((typ, name)) or table[twin]
                classes.setdefault(typ, {})[name] = (kind, value.replace('{', '{ ').replace('}', ' }'))
        out = os.path.join(java, *pkg.split('.'))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, 'R.java'), 'w', encoding='utf-8') as o:
            o.write('package %s;\n\npublic final class R {\n' % pkg)
            for typ in sorted(classes):
                o.write('    public static final class %s {\n' % typ)
                for name, (kind, value) in sorted(classes[typ].items()):
                    o.write('        public static %s %s = %s;\n' % (kind, name, value.replace(' }', '}').replace('{ ', '{')))
                o.write('    }\n')
            o.write('}\n')
    cfg = os.path.join(T, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as o:
        o.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=com.drasaren.tomodoko\n' % (apk, MANIFEST, ASSETS))
    print('linked %d library res sets, %d packages -> %s' % (len(inputs) // 2, len(packages) + 1, apk))


if __name__ == '__main__':
    main()
