#!/usr/bin/env python3
"""Lays out the sources the app module compiles: app/target/src mirrors src/main/java with links, less the files named in
tools/left-out.txt (one path a line, relative to src/main/java; '#' starts a comment), and the stand-ins of
stubs/android/src/main/java beside them.
Usage: prepare_sources.py [project root]"""
import os, shutil, sys

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT = os.path.join(ROOT, 'app', 'target', 'src')
left_out = set()
for line in open(os.path.join(ROOT, 'tools', 'left-out.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        left_out.add(line)
shutil.rmtree(OUT, ignore_errors=True)
# classes of an earlier build must not stand in for sources that are now left out
shutil.rmtree(os.path.join(ROOT, 'app', 'target', 'classes'), ignore_errors=True)
kept = 0
for base in (SRC, os.path.join(ROOT, 'stubs', 'android', 'src', 'main', 'java')):
    for folder, _, files in os.walk(base):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), base)
            if base == SRC and rel in left_out or not name.endswith(('.kt', '.java')):
                continue
            os.makedirs(os.path.join(OUT, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(folder, name), os.path.join(OUT, rel))
            kept += 1
print('%d source files compiled, %d left out (tools/left-out.txt)' % (kept, len(left_out)))
