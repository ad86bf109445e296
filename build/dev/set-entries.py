#!/usr/bin/env python3
"""set-entries.py JAVA_LIST [KT_LIST]: write the entry lists into pom.xml between the markers."""
import sys, re
import os
p = os.path.join(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))), 'pom.xml'); s = open(p).read()
def put(s, tag, lines):
    a, b = f'<!-- {tag}:begin -->', f'<!-- {tag}:end -->'
    i, j = s.index(a) + len(a), s.index(b)
    return s[:i] + '\n' + ''.join(f'                {l}\n' for l in lines) + '                ' + s[j:]
java = [l.strip() for l in open(sys.argv[1]) if l.strip()]
inc = []
for f in java:
    if f.startswith('src/main/java/'): inc.append(f'<include>{f[len("src/main/java/"):]}</include>')
    elif f.startswith('stubs/'): inc.append(f'<include>{f[len("stubs/"):]}</include>')
s = put(s, 'entries', sorted(set(inc)))
if len(sys.argv) > 2:
    kt = [l.strip() for l in open(sys.argv[2]) if l.strip()]
    s = put(s, 'kotlin', [f'<sourceDir>${{project.basedir}}/{f}</sourceDir>' for f in kt])
open(p, 'w').write(s)
