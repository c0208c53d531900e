#!/usr/bin/env python3
"""Unpacks each AAR that Maven copied to libs/target/aar-files into libs/target/aar/<groupId>.<artifactId>/ (res/, AndroidManifest.xml,
classes.jar ...) and merges every classes.jar and libs/*.jar into libs/target/classes, so that the libs module's jar holds them.
Usage: unpack_aars.py <aar-files dir> <aar dir> <classes dir>"""
import os, re, shutil, sys, zipfile

src, out, classes = sys.argv[1:4]
SKIP = re.compile(r'^(META-INF/.*\.(SF|RSA|DSA)|module-info\.class|META-INF/versions/.*)$')
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(src)):
    if not name.endswith('.aar'):
        continue
    dest = os.path.join(out, name[:-4])
    if os.path.isdir(dest) and os.path.getmtime(dest) >= os.path.getmtime(os.path.join(src, name)):
        continue
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        aar.extractall(dest)
    for jar in ['classes.jar'] + ['libs/' + j for j in sorted(os.listdir(os.path.join(dest, 'libs')))] \
            if os.path.isdir(os.path.join(dest, 'libs')) else ['classes.jar']:
        path = os.path.join(dest, jar)
        if not os.path.exists(path):
            continue
        with zipfile.ZipFile(path) as z:
            for entry in z.namelist():
                if entry.endswith('/') or SKIP.match(entry):
                    continue
                target = os.path.join(classes, entry)
                if not os.path.exists(target):
                    z.extract(entry, classes)
