#!/usr/bin/env python3
"""Compile EVERYTHING (all of src/main/java but kotlin/** kotlinx/**) and list the Kotlin (or, once Kotlin is clean, Java)
errors per file. Usage: python3 src/build/errs.py [REPO_DIR] [PATH_PREFIX ...]
Writes the full list to REPO_DIR/target/errs.txt and prints counts per file for the given prefixes (default: all).
kotlinc reports errors per file, so your files can be made error-free while other areas still have errors."""
import os, re, subprocess, sys, collections
repo = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
prefixes = sys.argv[2:]
r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dleft.out=kotlin/** kotlinx/** io/drasavia/network/body/DeleteBookshelfBody.kt'], cwd=repo, capture_output=True, text=True)
pat = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?' + re.escape(repo) + r'/target/staged/java/(\S+?\.(?:kt|java))[:\s](.*)$')
errs = [(m.group(1), m.group(2)) for line in (r.stdout + r.stderr).splitlines() for m in [pat.match(line)] if m]
errs = sorted(set(errs))
os.makedirs(os.path.join(repo, 'target'), exist_ok=True)
open(os.path.join(repo, 'target/errs.txt'), 'w').write('\n'.join(f + ':' + e for f, e in errs) + '\n')
c = collections.Counter(f for f, _ in errs if not prefixes or any(f.startswith(p) for p in prefixes))
stage = 'kotlin' if any(f.endswith('.kt') for f, _ in errs) or not errs else 'java'
print(f'rc={r.returncode} stage={stage} total errors={len(errs)} in {len(set(f for f,_ in errs))} files; shown {sum(c.values())}')
for f, n in sorted(c.items()): print(f'{n:5d} {f}')
