#!/usr/bin/env python3
"""Recompute pom.xml's left.out list: the largest set of src/main/java files that compiles.
Usage: python3 src/build/restage.py [REPO_DIR]   (default: cwd). Offline maven (-o); run a normal mvn once first if deps changed.
Starts from ALL files (minus FORCED globs) and excludes files with compile errors until the build compiles."""
import os, re, subprocess, sys, fnmatch
from collections import defaultdict
repo = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
FORCED = ['kotlin/**', 'kotlinx/**']
src = os.path.join(repo, 'src/main/java')
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs)
def forced(f): return any(f.startswith(g[:-3] + '/') if g.endswith('/**') else f == g for g in FORCED)
ex = set(f for f in allf if forced(f))
pat = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?' + re.escape(repo) + r'/target/staged/java/(\S+?\.(?:kt|java))[:\s]')
def compile_round(clean):
    goals = ['clean', 'compile'] if clean else ['compile']
    r = subprocess.run(['mvn', '-B', '-o'] + goals + ['-Dleft.out=' + ' '.join(sorted(ex))], cwd=repo, capture_output=True, text=True)
    log = r.stdout + r.stderr
    return r.returncode, log, set(m.group(1) for line in log.splitlines() for m in [pat.match(line)] if m) - ex
# Phase 1 fast (incremental), phase 2 from a clean target each round: classes of files compiled in an
# earlier round would otherwise hide errors of the files that use them.
subprocess.run(['mvn', '-B', '-o', '-q', 'clean'], cwd=repo, capture_output=True)
for phase, clean in (('fast', False), ('clean', True)):
    for i in range(60):
        rc, log, new = compile_round(clean)
        print(f'{phase} {i}: rc={rc} new={len(new)} excluded={len(ex)}', flush=True)
        if rc == 0: break
        if not new:
            open('/tmp/restage-fail.log', 'w').write(log); sys.exit('stuck: see /tmp/restage-fail.log')
        ex |= new
dirs = defaultdict(list)
for f in allf:
    p = f.split('/')
    for k in range(1, len(p)): dirs['/'.join(p[:k])].append(f)
full = {d for d, fs in dirs.items() if all(f in ex for f in fs)}
top = sorted(d for d in full if not any(d.startswith(q + '/') for q in full))
globs = [d + '/**' for d in top] + [f for f in sorted(ex) if not any(f.startswith(d + '/') for d in top)]
pom = os.path.join(repo, 'pom.xml'); s = open(pom).read()
s = re.sub(r'<left.out>.*?</left.out>', '<left.out>\n' + '\n'.join('      ' + g for g in globs) + '\n    </left.out>', s, flags=re.S)
open(pom, 'w').write(s)
print(f'in: {len(allf) - len(ex)} of {len(allf)} files; left.out has {len(globs)} globs')
